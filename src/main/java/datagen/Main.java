package datagen;

/**
 * Settings that SpecLang reads.
 */
public class Main {
	/** 1 puts spaces around every parenthesis and comma of spec text and sketches. */
	public static int tokenize = 0;
	/** The depth at which toSketch replaces a node by a hole. */
	public static int holeDepth = 1;
	/** Shapes toRegex: "example", "evaluate", "equiv" and "preverify" map class names to character classes. */
	public static String mode = "example";
}
