/*
 * Turns a DSLParser parse tree into a SpecLang tree by visiting each labeled alternative and
 * wrapping the visited result of its child or children in the matching SpecLang node. Each method
 * calls visit on its regex children before building its own node, so the tree is built bottom-up
 * in a single pass. Integer arguments come from the INT tokens through Integer.parseInt, which
 * throws NumberFormatException for a value beyond int range.
 */
package datagen.ast.sketch;

import datagen.spec.SpecLang;

/**
 * Builds the SpecLang tree of a DSLParser parse tree, one node per alternative.
 */
public class SpecBuilder extends DSLBaseVisitor<SpecLang.Symbol> {

    @Override
    public SpecLang.Symbol visitCharClass(DSLParser.CharClassContext ctx) {
        // The brackets stay: Terminal strips them itself.
        return new SpecLang.Terminal(ctx.getText());
    }

    @Override
    public SpecLang.Symbol visitStartwith(DSLParser.StartwithContext ctx) {
        return new SpecLang.StartsWith(visit(ctx.regex()));
    }

    @Override
    public SpecLang.Symbol visitEndwith(DSLParser.EndwithContext ctx) {
        return new SpecLang.EndsWith(visit(ctx.regex()));
    }

    @Override
    public SpecLang.Symbol visitContain(DSLParser.ContainContext ctx) {
        return new SpecLang.Contains(visit(ctx.regex()));
    }

    @Override
    public SpecLang.Symbol visitNotCC(DSLParser.NotCCContext ctx) {
        return new SpecLang.NotCC(visit(ctx.regex()));
    }

    /**
     * So star(x) and repeatatleast(x,0) build the same node.
     */
    @Override
    public SpecLang.Symbol visitKleeneStar(DSLParser.KleeneStarContext ctx) {
        // SpecLang prints a minimum of 0 as star.
        return new SpecLang.RepeatAtLeast(visit(ctx.regex()), 0);
    }

    @Override
    public SpecLang.Symbol visitNot(DSLParser.NotContext ctx) {
        return new SpecLang.Not(visit(ctx.regex()));
    }

    @Override
    public SpecLang.Symbol visitOptional(DSLParser.OptionalContext ctx) {
        return new SpecLang.Optional(visit(ctx.regex()));
    }

    @Override
    public SpecLang.Symbol visitRepeatAtLeast(DSLParser.RepeatAtLeastContext ctx) {
        // The single INT is the minimum count, so repeatatleast(<a>,2) becomes RepeatAtLeast(<a>,
        // 2).
        return new SpecLang.RepeatAtLeast(visit(ctx.regex()), Integer.parseInt(ctx.INT().getText()));
    }

    @Override
    public SpecLang.Symbol visitRepeat(DSLParser.RepeatContext ctx) {
        return new SpecLang.Repeat(visit(ctx.regex()), Integer.parseInt(ctx.INT().getText()));
    }

    @Override
    public SpecLang.Symbol visitRepeatRange(DSLParser.RepeatRangeContext ctx) {
        // INT(0) and INT(1) are taken in text order as lower and upper bound, so
        // repeatrange(<c>,1,3) gives 1 and 3; nothing here checks that the lower bound is at most
        // the upper.
        return new SpecLang.RepeatRange(visit(ctx.regex()),
                Integer.parseInt(ctx.INT(0).getText()), Integer.parseInt(ctx.INT(1).getText()));
    }

    @Override
    public SpecLang.Symbol visitConcat(DSLParser.ConcatContext ctx) {
        // The left operand is visited first and kept first, so concat(<num>,<x>) prints as
        // (<num>)(<x>) in raw mode.
        return new SpecLang.Concat(visit(ctx.regex(0)), visit(ctx.regex(1)));
    }

    @Override
    public SpecLang.Symbol visitOr(DSLParser.OrContext ctx) {
        return new SpecLang.Or(visit(ctx.regex(0)), visit(ctx.regex(1)));
    }

    @Override
    public SpecLang.Symbol visitAnd(DSLParser.AndContext ctx) {
        return new SpecLang.And(visit(ctx.regex(0)), visit(ctx.regex(1)));
    }

}
