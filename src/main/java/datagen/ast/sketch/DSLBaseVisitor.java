/*
 * Gives every DSLVisitor callback a default that only walks the node's children through ANTLR's
 * visitChildren, so a subclass can override just the node kinds it needs and let the rest pass
 * through. T is whatever result the subclass builds, and a node that is not overridden hands back
 * the combined result of its children.
 */
package datagen.ast.sketch;

import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

public class DSLBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements DSLVisitor<T> {
    
    /**
     * visitChildren starts from defaultResult (null unless overridden) and by default keeps only
     * the last child's result. So a leaf node gives null, and a node with several children gives
     * its final child's value.
     */
    @Override 
    public T visitCharClass(DSLParser.CharClassContext ctx){
        return this.visitChildren(ctx);
    }

    @Override 
    public T visitStartwith(DSLParser.StartwithContext ctx) {
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitEndwith(DSLParser.EndwithContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitContain(DSLParser.ContainContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitNotCC(DSLParser.NotCCContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitKleeneStar(DSLParser.KleeneStarContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override
    public T visitNot(DSLParser.NotContext ctx){
        return this.visitChildren(ctx);
    }

    @Override 
    public T visitOptional(DSLParser.OptionalContext ctx){
        return this.visitChildren(ctx);
    }

    @Override 
    public T visitRepeatAtLeast(DSLParser.RepeatAtLeastContext ctx){
        return this.visitChildren(ctx);
    }

    @Override 
    public T visitRepeat(DSLParser.RepeatContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitRepeatRange(DSLParser.RepeatRangeContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitConcat(DSLParser.ConcatContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitOr(DSLParser.OrContext ctx){
        return this.visitChildren(ctx); 
    }

    @Override 
    public T visitAnd(DSLParser.AndContext ctx){
        return this.visitChildren(ctx); 
    }

}
