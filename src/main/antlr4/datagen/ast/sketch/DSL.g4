/*
 * Spec text as SpecLang's toString writes it, plain or tokenized. One rule only: DSLVisitor has a
 * method for each labelled alternative and none for further rules.
 */
grammar DSL;

regex
    : CHARCLASS                                     # charClass
    | 'startwith' '(' regex ')'                     # startwith
    | 'endwith' '(' regex ')'                       # endwith
    | 'contain' '(' regex ')'                       # contain
    | 'notcc' '(' regex ')'                         # notCC
    | 'star' '(' regex ')'                          # kleeneStar
    | 'not' '(' regex ')'                           # not
    | 'optional' '(' regex ')'                      # optional
    | 'repeatatleast' '(' regex ',' INT ')'         # repeatAtLeast
    | 'repeat' '(' regex ',' INT ')'                # repeat
    | 'repeatrange' '(' regex ',' INT ',' INT ')'   # repeatRange
    | 'concat' '(' regex ',' regex ')'              # concat
    | 'or' '(' regex ',' regex ')'                  # or
    | 'and' '(' regex ',' regex ')'                 # and
    ;

// A character class such as <num>, <let>, <a>, <,> or <^>.
CHARCLASS : '<' ~[>\r\n]+ '>' ;
INT : [0-9]+ ;
WS : [ \t\r\n]+ -> skip ;
