/*
 * Models a small pattern language as a tree of Symbol nodes. Terminal and Empty are leaves that
 * name character classes; each NonTerminal subclass wraps one or two child symbols, and the three
 * repeat forms also carry integer counts. Each node renders itself in three ways, always starting
 * from the root and working down. toString writes the language's prefix syntax. toSketch writes
 * the same syntax into a shared StringBuilder but swaps each node at depth Main.holeDepth for a
 * hole listing its direct children. toRegex assembles regex text from the children's regex text.
 * All three read static settings in Main: tokenize == 1 switches to space-separated tokens,
 * holeDepth places the holes, and mode decides whether terminals become bracket classes.
 */
package datagen.spec;

import datagen.Main;

import java.util.ArrayList;

/**
 * Holds only the nested static node types and keeps no state of its own.
 */
public class SpecLang {
	
	/**
	 * In toSketch, depth -1 is a reserved "collect" value: the node writes nothing and returns a
	 * one-element list holding itself, so a parent can print it inside a hole. At any other depth
	 * the node writes into sb and returns an empty list.
	 */
	public static abstract class Symbol {
		public abstract ArrayList<Symbol> toSketch(StringBuilder sb, int depth);
		public abstract String toRegex();
	}
	/**
	 * Leaf whose name keeps its delimiters, such as "<num>"; toString and toRegex treat the first
	 * and last characters of name as delimiters.
	 */
	public static class Terminal extends Symbol {
		/**
		 * Wherever toString or toRegex strip the delimiters, name must have at least two
		 * characters, or substring(1, length - 1) throws StringIndexOutOfBoundsException.
		 */
		public final String name;
		
		public Terminal(String name) {
			this.name = name;
		}
		public int hashCode() {
			return name.hashCode();
		}
		/**
		 * Compares names only and accepts any Terminal subclass, so an Empty and a Terminal with
		 * the same name are equal; hashCode agrees because it hashes the same name.
		 */
		public boolean equals(Object o) {
			if (o == null) return false;
			if (o == this) {
				return true;
			}
			if (!(o instanceof Terminal))
				return false;
			final Terminal other = (Terminal) o;
			return other.name.equals(this.name);
		}
		@Override
		public String toString() {
			// With tokenize set, the outer characters are replaced by angle brackets, so "<num>"
			// still prints as "<num>".
			if(Main.tokenize == 1) {
				return "<" + name.substring(1,name.length() - 1) + ">";
			}
			return this.name;
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("? { ");
					sb.append(this.toString());
					sb.append(" }");
				} else {
					sb.append("?{");
					sb.append(this.toString());
					sb.append("}");
				}
			}
			
			return ret;
		}
		public String toRegex() {
			String text = this.name;
			String charClass = "";
			// Only these modes turn a terminal into a regex class; the test is a substring match,
			// so any mode string containing one of these words qualifies.
			if (Main.mode.contains("example") || Main.mode.contains("evaluate") || Main.mode.contains("equiv") || Main.mode.contains("preverify")) {
				// An "any" name returns the wildcard before the class table below is consulted.
				if(text.contains("any")) {
					return ".";	
				}
				// The table matches by substring in this order and the first hit wins, which is
				// why "alphanum" is tested before "num": "<alphanum>" also contains "num" but
				// yields "[0-9A-Za-z]".
				if(text.contains("let")) {
					charClass = "A-Za-z";
				}	
				else if(text.contains("alphanum")) {
					charClass = "0-9A-Za-z";
				}
				else if(text.contains("num")) {
					charClass = "0-9";
				}	
				else if(text.contains("vow")) {
					charClass = "AEIOUaeiou";
				}
				else if(text.contains("cap")) {
					charClass = "A-Z";
				}
				else if(text.contains("low")) {
					charClass = "a-z";
				}
				else if(text.contains("hex")) {
					charClass = "A-Fa-f0-9";
				}
				else if(text.contains("spec")) {
					// The hyphen comes first, where a bracket class reads it literally, and the
					// caret is not first, so every mark here is taken as itself.
					charClass = "-,;._+:!@#$%&^*=";
				}
				else if(text.contains("any")) {
					charClass = "<any>";
				}
				else if(text.equals("<^>")) {
					// The Java literal produces one backslash followed by a caret, so the result
					// is "[\^]", which matches the caret alone.
					charClass = "\\^";
				}
				else if(text.contains("m0")) {
					charClass = "!";
				}
				else if(text.contains("m1")) {
					charClass = "@";
				}
				else if(text.contains("m2")) {
					charClass = "#";
				}
				else if(text.contains("m3")) {
					charClass = "$";
				}
				else {
					// Any other name becomes a class of its inner characters: "<abc>" gives
					// "[abc]".
					charClass = text.substring(1,text.length() - 1);
				}
				// For example, "<num>" in evaluate mode returns "[0-9]"; outside the four modes
				// the raw name is returned below, delimiters included.
				return "[" + charClass + "]";
			}
			return this.name;
		}
	}
	
	/**
	 * Terminal variant whose toString ignores tokenize and whose regex is the fixed group "(#)" in
	 * every mode. It inherits equals, hashCode and toSketch from Terminal.
	 */
	public static class Empty extends Terminal {
		public Empty(String name) {
			super(name);
		}
		@Override
		public String toString() {
			return this.name;
		}
		@Override
		public String toRegex() {
			return "(#)";
		}
	}
	
	/**
	 * Marker base for the composite nodes; it adds no members.
	 */
	public static abstract class NonTerminal extends Symbol {
		
	}
	
	/**
	 * Single-child node whose regex lets the child's match appear anywhere in the text.
	 */
	public static class Contains extends NonTerminal {
		public Symbol arg0;
		public Contains(Symbol arg0) {
			this.arg0 = arg0;
		}
		@Override
		public int hashCode() {
			return this.arg0.hashCode();
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof Contains)) return false;			
			final Contains other = (Contains)o;
			return other.arg0.equals(this.arg0);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "contain ( " + this.arg0 + " )";
			}
			return "contain(" + this.arg0 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				// Depth -1 makes the child append nothing and return a list holding just itself,
				// so the loop below prints the child's full toString.
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}				
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("contain ( ");
				} else {
					sb.append("contain(");
				}
				// Only this branch passes a real depth onward, so depth counts operator nesting
				// from the starting call. If the start is already past holeDepth, no non-terminal
				// ever becomes a hole.
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			// Empty in every branch except depth -1; the list matters only to a parent that is
			// building a hole.
			return ret;
		}
		/**
		 * For example, Contains(<num>) in example mode gives ".*([0-9]).*".
		 */
		public String toRegex() {
			return ".*(" + this.arg0.toRegex() + ").*";
		}
	}
	/**
	 * Single-child node whose regex prefixes the child's group with a tilde.
	 */
	public static class Not extends NonTerminal {
		public Symbol arg0;
		public Not(Symbol arg0) {
			this.arg0 = arg0;
		}
		@Override
		public int hashCode() {
			return this.arg0.hashCode();
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof Not)) return false;			
			final Not other = (Not)o;
			return other.arg0.equals(this.arg0);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "not ( " + this.arg0 + " )";
			}
			return "not(" + this.arg0 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}				
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("not ( ");
				} else {
					sb.append("not(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// In java.util.regex syntax "~" is an ordinary character, so reading it as a
			// complement is left to whatever receives this text. For example, Not(<num>) in
			// evaluate mode gives "~([0-9])".
			return "~(" + this.arg0.toRegex() + ")";
		}
	}
	/**
	 * Two-child alternation; argument order counts for equals and hashCode, so or(a,b) and or(b,a)
	 * are different keys.
	 */
	public static class Or extends NonTerminal {
		public Symbol arg0;
		public Symbol arg1;
		public Or(Symbol arg0, Symbol arg1) {
			this.arg0 = arg0;
			this.arg1 = arg1;
		}
		@Override
		public int hashCode() {
			// Because + binds tighter than <<, this evaluates as arg0's hash shifted left by (2 +
			// arg1's hash), and Java uses only the low five bits of that shift distance. Equal
			// nodes still hash alike because both inputs come from equal children.
			return this.arg0.hashCode() << 2 + this.arg1.hashCode();
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof Or)) return false;			
			final Or other = (Or)o;
			return other.arg0.equals(this.arg0) && other.arg1.equals(this.arg1);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "or ( " + this.arg0 + " , " + this.arg1 + " )";
			}
			return "or(" + this.arg0 + "," + this.arg1 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				// Each child returns a one-element list, so components ends up as [arg0, arg1] in
				// that order.
				components.addAll(this.arg1.toSketch(sb, -1));
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("or ( ");
				} else {
					sb.append("or(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					// The separator is written between the two recursive calls because both
					// children append into the same builder in turn.
					sb.append(" , ");
				} else {
					sb.append(",");
				}
				this.arg1.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// Each side gets its own group inside an outer group, so the alternation stays bounded
			// when this text is embedded in a concatenation or a repeat.
			return "((" + this.arg0.toRegex() + ")|" + "(" + this.arg1.toRegex() + "))";
		}
	}
	/**
	 * Two-child conjunction node; like Or, argument order counts for equality.
	 */
	public static class And extends NonTerminal {
		public Symbol arg0;
		public Symbol arg1;
		public And(Symbol arg0, Symbol arg1) {
			this.arg0 = arg0;
			this.arg1 = arg1;
		}
		@Override
		public int hashCode() {
			// Same precedence as Or.hashCode: a shift by (3 + arg1's hash), with only the low five
			// bits of that distance used.
			return this.arg0.hashCode() << 3 + this.arg1.hashCode();
		}	
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof And)) return false;			
			final And other = (And)o;
			return other.arg0.equals(this.arg0) && other.arg1.equals(this.arg1);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "and ( " + this.arg0 + " , " + this.arg1 + " )";
			}
			return "and(" + this.arg0 + "," + this.arg1 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			// The hole lists both children, exactly as in Or.toSketch, with the operator "and"
			// used above the hole depth.
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				components.addAll(this.arg1.toSketch(sb, -1));
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("and ( ");
				} else {
					sb.append("and(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" , ");
				} else {
					sb.append(",");
				}
				this.arg1.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// In java.util.regex syntax "&" between the groups is a literal character, so an
			// intersection reading depends on the receiver. For example, And(<num>,<hex>) in
			// example mode gives "(([0-9])&([A-Fa-f0-9]))".
			return "((" + this.arg0.toRegex() + ")&" + "(" + this.arg1.toRegex() + "))";
		}
	}
	/**
	 * Single-child node whose regex allows any prefix before the child's match.
	 */
	public static class EndsWith extends NonTerminal {
		public Symbol arg0;
		public EndsWith(Symbol arg0) {
			this.arg0 = arg0;
		}
		@Override
		public int hashCode() {
			return this.arg0.hashCode();
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof EndsWith)) return false;			
			final EndsWith other = (EndsWith)o;
			return other.arg0.equals(this.arg0);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "endwith ( " + this.arg0 + " )";
			}
			return "endwith(" + this.arg0 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("endwith ( ");
				} else {
					sb.append("endwith(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// For example, EndsWith(<num>) in example mode gives ".*([0-9])".
			return ".*(" + this.arg0.toRegex() + ")";
		}
	}
	/**
	 * Ordered two-child sequence; swapping the children yields a different node.
	 */
	public static class Concat extends NonTerminal {
		public Symbol arg0;
		public Symbol arg1;
		public Concat(Symbol arg0, Symbol arg1) {
			this.arg0 = arg0;
			this.arg1 = arg1;
		}
		@Override
		public int hashCode() {
			// Precedence again makes this a shift of arg0's hash by (4 + arg1's hash), low five
			// bits only.
			return this.arg0.hashCode() << 4 + this.arg1.hashCode();
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof Concat)) return false;			
			final Concat other = (Concat)o;
			return other.arg0.equals(this.arg0) && other.arg1.equals(this.arg1);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "concat ( " + this.arg0 + " , " + this.arg1 + " )";
			}
			return "concat(" + this.arg0 + "," + this.arg1 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				components.addAll(this.arg1.toSketch(sb, -1));
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("concat ( ");
				} else {
					sb.append("concat(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" , ");
				} else {
					sb.append(",");
				}
				this.arg1.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// For example, Concat(<let>,<num>) in example mode gives "([A-Za-z])([0-9])"; unlike
			// Or and And, there is no outer group.
			return "(" + this.arg0.toRegex() + ")" + "(" + this.arg1.toRegex() + ")";
		}
	}
	/**
	 * Child repeated at least arg1 times. arg1 is a plain count, not a Symbol, so it never appears
	 * in a hole.
	 */
	public static class RepeatAtLeast extends NonTerminal {
		public Symbol arg0;
		public int arg1;
		public RepeatAtLeast(Symbol arg0, int arg1) {
			this.arg0 = arg0;
			this.arg1 = arg1;
		}
		@Override
		public int hashCode() {
			// The shift distance is 7 + arg1 by precedence, and Repeat uses the same formula, so a
			// Repeat and a RepeatAtLeast with the same child and count share a hash while equals
			// keeps them apart.
			return this.arg0.hashCode() << 7 + arg1;
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof RepeatAtLeast)) return false;			
			final RepeatAtLeast other = (RepeatAtLeast)o;
			return other.arg0.equals(this.arg0) && (other.arg1 == this.arg1);			
		}
		@Override
		public String toString() {
			// A minimum of zero prints as star rather than repeatatleast: star(<num>) for arg1 0,
			// repeatatleast(<num>,2) for arg1 2.
			if (this.arg1 == 0) {
				if (Main.tokenize == 1) {
					return "star ( " + this.arg0 + " )";
				}
				return "star(" + this.arg0 + ")";
			} else {
				if (Main.tokenize == 1) {
					return "repeatatleast ( " + this.arg0 + " , " + this.arg1 + " )";
				}
				return "repeatatleast(" + this.arg0 + "," + this.arg1 + ")";
			}
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			// At the hole only arg0 is listed, so the count does not appear in the sketch.
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				// Makes the same star-versus-repeatatleast choice as toString, so sketches and
				// printed trees use the same operator names.
				if (this.arg1 == 0) {
					if (Main.tokenize == 1) {
						sb.append("star ( ");
					} else {
						sb.append("star(");
					}
					this.arg0.toSketch(sb, depth+1);
					if (Main.tokenize == 1) {
						sb.append(" )");
					} else {
						sb.append(")");
					}					
				} else {
					if (Main.tokenize == 1) {
						sb.append("repeatatleast ( ");
					} else {
						sb.append("repeatatleast(");
					}
					this.arg0.toSketch(sb, depth+1);
					if (Main.tokenize == 1) {
						sb.append(" , ");
					} else {
						sb.append(",");
					}
					// The count is written literally and never becomes a hole.
					sb.append(this.arg1);
					if (Main.tokenize == 1) {
						sb.append(" )");
					} else {
						sb.append(")");
					}					
				}
			}
			return ret;
		}
		public String toRegex() {
			// For example, RepeatAtLeast(<num>,2) in example mode gives "([0-9]){2,}"; arg1 0
			// gives "{0,}", which a regex reads as a star.
			return "(" + this.arg0.toRegex() + "){" + arg1 + ",}";
		}
	}
	/**
	 * Child repeated exactly arg1 times; like RepeatAtLeast, the count is never part of a hole.
	 */
	public static class Repeat extends NonTerminal {
		public Symbol arg0;
		public int arg1;
		public Repeat(Symbol arg0, int arg1) {
			this.arg0 = arg0;
			this.arg1 = arg1;
		}
		@Override
		public int hashCode() {
			return this.arg0.hashCode() << 7 + arg1;
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof Repeat)) return false;			
			final Repeat other = (Repeat)o;
			return other.arg0.equals(this.arg0) && (other.arg1 == this.arg1);			
		}
		@Override
		public String toString() {
			if (Main.tokenize == 1) {
				return "repeat ( " + this.arg0 + " , " + this.arg1 + " )";
			}
			return "repeat(" + this.arg0 + "," + this.arg1 + ")";

		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			// Same scheme as RepeatAtLeast.toSketch without the star case: a hole keeps only arg0,
			// and above it the count follows the child literally.
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("repeat ( ");
				} else {
					sb.append("repeat(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" , ");
				} else {
					sb.append(",");
				}
				sb.append(this.arg1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// For example, Repeat(<num>,3) in example mode gives "([0-9]){3}".
			return "(" + this.arg0.toRegex() + "){" + arg1 + "}";
		}
	}
	/**
	 * Child repeated between arg1 and arg2 times; the bounds are stored and printed in the order
	 * given, first the lower and then the upper.
	 */
	public static class RepeatRange extends NonTerminal {
		public Symbol arg0;
		public int arg1;
		public int arg2;
		public RepeatRange(Symbol arg0, int arg1, int arg2) {
			this.arg0 = arg0;
			this.arg1 = arg1;
			this.arg2 = arg2;
		}
		@Override
		public int hashCode() {
			// Both counts are added into the shift distance, so swapping arg1 and arg2 gives the
			// same hash while equals tells the nodes apart.
			return this.arg0.hashCode() << 7 + arg1 + arg2;
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof RepeatRange)) return false;			
			final RepeatRange other = (RepeatRange)o;
			return other.arg0.equals(this.arg0) && (other.arg1 == this.arg1) && (other.arg2 == this.arg2);			
		}
		@Override
		public String toString() {
			if (Main.tokenize == 1) {
				return "repeatrange ( " + this.arg0 + " , " + this.arg1 + " , " + this.arg2 + " )";
			}
			return "repeatrange(" + this.arg0 + "," + this.arg1 + "," + this.arg2 + ")";

		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("repeatrange ( ");
				} else {
					sb.append("repeatrange(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" , ");
				} else {
					sb.append(",");
				}
				// Both bounds are written literally after the child, each preceded by the same
				// separator used between operator arguments.
				sb.append(this.arg1);
				if (Main.tokenize == 1) {
					sb.append(" , ");
				} else {
					sb.append(",");
				}
				sb.append(this.arg2);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// For example, RepeatRange(<let>,1,3) in example mode gives "([A-Za-z]){1,3}".
			return "(" + this.arg0.toRegex() + "){" + arg1 + "," + arg2 + "}";
		}
	}
	/**
	 * Single-child node whose regex makes the child's group optional.
	 */
	public static class Optional extends NonTerminal {
		public Symbol arg0;
		public Optional(Symbol arg0) {
			this.arg0 = arg0;
		}
		@Override
		public int hashCode() {
			return this.arg0.hashCode();
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof Optional)) return false;			
			final Optional other = (Optional)o;
			return other.arg0.equals(this.arg0);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "optional ( " + this.arg0 + " )";
			}
			return "optional(" + this.arg0 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			// Same scheme as Contains.toSketch with the operator "optional".
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("optional ( ");
				} else {
					sb.append("optional(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// For example, Optional(<num>) in example mode gives "([0-9])?".
			return "(" + this.arg0.toRegex() + ")?";
		}
	}
	/**
	 * Single-child node whose regex allows any suffix after the child's match.
	 */
	public static class StartsWith extends NonTerminal {
		public Symbol arg0;
		public StartsWith(Symbol arg0) {
			this.arg0 = arg0;
		}
		@Override
		public int hashCode() {
			return this.arg0.hashCode();
		}
		@Override
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof StartsWith)) return false;			
			final StartsWith other = (StartsWith)o;
			return other.arg0.equals(this.arg0);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "startwith ( " + this.arg0 + " )";
			}
			return "startwith(" + this.arg0 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			// Same scheme as Contains.toSketch with the operator "startwith".
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("startwith ( ");
				} else {
					sb.append("startwith(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// For example, StartsWith(<cap>) in example mode gives "([A-Z]).*".
			return "(" + this.arg0.toRegex() + ").*";
		}
	}
	/**
	 * Negated class over one child; it is built by stripping the outer characters of the child's
	 * regex and inverting what remains.
	 */
	public static class NotCC extends NonTerminal {
		public Symbol arg0;
		public NotCC(Symbol arg0) {
			this.arg0 = arg0;
		}
		@Override
		public int hashCode() {
			return this.arg0.hashCode();
		}
		public boolean equals(Object o) {			
			if (o == null) return false;
			if (o == this) return true; 
			if (!(o instanceof NotCC)) return false;			
			final NotCC other = (NotCC)o;
			return other.arg0.equals(this.arg0);			
		}
		@Override
		public String toString() {
			if(Main.tokenize == 1) {
				return "notcc ( " + this.arg0 + " )";
			}
			return "notcc(" + this.arg0 + ")";
		}
		@Override
		public ArrayList<Symbol> toSketch(StringBuilder sb, int depth) {
			final ArrayList<Symbol> ret = new ArrayList<Symbol>();
			// Same scheme as Contains.toSketch with the operator "notcc".
			if (depth == Main.holeDepth) {
				if (Main.tokenize == 1) {
					sb.append("? { ");
				} else {
					sb.append("?{");
				}
				final ArrayList<Symbol> components = this.arg0.toSketch(sb, -1);
				for(int i = 0; i < components.size(); i++) {
					sb.append(components.get(i));
					if (i + 1 < components.size()) {
						if (Main.tokenize == 1) {
							sb.append(" , ");
						} else {
							sb.append(",");
						}						
					}
				}
				if (Main.tokenize == 1) {
					sb.append(" }");
				} else {
					sb.append("}");
				}
			} else if (depth == -1) {
				ret.add(this);
			} else {
				if (Main.tokenize == 1) {
					sb.append("notcc ( ");
				} else {
					sb.append("notcc(");
				}
				this.arg0.toSketch(sb, depth+1);
				if (Main.tokenize == 1) {
					sb.append(" )");
				} else {
					sb.append(")");
				}				
			}
			return ret;
		}
		public String toRegex() {
			// Works on the child's regex text, not its name: in example mode a Terminal "<num>"
			// already arrives as "[0-9]".
			final String text = this.arg0.toRegex();
			String charClass = "";
			// The keyword table below applies only in these three modes.
			if (Main.mode.contains("example") || Main.mode.contains("evaluate") || Main.mode.contains("preverify")) {
				// Keywords are searched in the child's regex text in this order and the first hit
				// wins. A class such as "[0-9]" contains none of them, so it falls to the final
				// else and keeps its own ranges.
				if(text.contains("let")) {
					charClass = "A-Za-z";
				}	
				else if(text.contains("num")) {
					charClass = "0-9";
				}	
				else if(text.contains("vow")) {
					charClass = "AEIOUaeiou";
				}
				else if(text.contains("cap")) {
					charClass = "A-Z";
				}
				else if(text.contains("low")) {
					charClass = "a-z";
				}
				else if(text.contains("alphanum")) {
					charClass = "0-9A-Za-z";
				}
				else if(text.contains("hex")) {
					charClass = "A-Fa-f0-9";
				}
				else if(text.contains("spec")) {
					charClass = "-,;._+:!@#$%&^*=";
				}
				else if(text.contains("any")) {
					charClass = "<any>";
				}
				else if(text.contains("m0")) {
					charClass = "!";
				}
				else if(text.contains("m1")) {
					charClass = "@";
				}
				else if(text.contains("m2")) {
					charClass = "#";
				}
				else if(text.contains("m3")) {
					charClass = "$";
				}
				else {
					// Drops the outer characters: "[0-9]" becomes "0-9", and the method returns
					// "([^0-9])". The child's regex must have at least two characters or substring
					// throws StringIndexOutOfBoundsException; the "." produced for an "any"
					// terminal has only one.
					charClass = text.substring(1,text.length() - 1);
				}								
			} else {
				// Outside these modes the child's regex is its raw name: "<num>" is stripped to
				// "num", giving "([^num])".
				charClass = text.substring(1,text.length() - 1);
			}			
			// The inverted class sits in a group, matching one character as the other class forms
			// do.
			return "([^" + charClass + "])";
		}
	}
}
