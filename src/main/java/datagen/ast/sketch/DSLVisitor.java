/*
 * Declares one typed callback for each labelled node kind of the DSL parse tree, and each
 * parameter type names the DSLParser context that method handles.
 */
package datagen.ast.sketch;

import org.antlr.v4.runtime.tree.ParseTreeVisitor;

public interface DSLVisitor<T> extends ParseTreeVisitor<T> {
    
    T visitCharClass(DSLParser.CharClassContext ctx);

    T visitStartwith(DSLParser.StartwithContext ctx);
    T visitEndwith(DSLParser.EndwithContext ctx);
    T visitContain(DSLParser.ContainContext ctx);

    T visitNotCC(DSLParser.NotCCContext ctx);

    T visitKleeneStar(DSLParser.KleeneStarContext ctx);
    T visitNot(DSLParser.NotContext ctx);
    T visitOptional(DSLParser.OptionalContext ctx);

    /**
     * The three repeat forms have separate callbacks, so a visitor must override each one it
     * handles.
     */
    T visitRepeatAtLeast(DSLParser.RepeatAtLeastContext ctx);
    T visitRepeat(DSLParser.RepeatContext ctx);
    T visitRepeatRange(DSLParser.RepeatRangeContext ctx);

    T visitConcat(DSLParser.ConcatContext ctx);
    T visitOr(DSLParser.OrContext ctx);
    T visitAnd(DSLParser.AndContext ctx);

}
