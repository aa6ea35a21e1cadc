package datagen;

import datagen.ast.sketch.DSLLexer;
import datagen.ast.sketch.DSLParser;
import datagen.ast.sketch.SpecBuilder;
import datagen.spec.SpecLang;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.antlr.v4.runtime.BaseErrorListener;
import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Recognizer;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.misc.ParseCancellationException;

/**
 * Settings that SpecLang reads, and the start of the program. Run as
 * "java -jar target/datagen.jar [MODE [HOLE_DEPTH [TOKENIZE]]]", it reads specs from standard
 * input, one a line, and prints for each its spec text, its sketch and its regex, split by tabs.
 * A line that does not parse is reported on standard error and skipped.
 */
public class Main {
	/** 1 puts spaces around every parenthesis and comma of spec text and sketches. */
	public static int tokenize = 0;
	/** The depth at which toSketch replaces a node by a hole. */
	public static int holeDepth = 1;
	/** Shapes toRegex: "example", "evaluate", "equiv" and "preverify" map class names to character classes. */
	public static String mode = "example";

	/** Ends the parse of a line at its first error, lexer's or parser's. */
	private static final BaseErrorListener FAIL = new BaseErrorListener() {
		@Override
		public void syntaxError(Recognizer<?, ?> recognizer, Object offendingSymbol, int line,
				int charPositionInLine, String msg, RecognitionException e) {
			throw new ParseCancellationException(charPositionInLine + " " + msg);
		}
	};

	public static void main(String[] args) throws IOException {
		mode = args.length > 0 ? args[0] : "example";
		holeDepth = args.length > 1 ? Integer.parseInt(args[1]) : 1;
		tokenize = args.length > 2 ? Integer.parseInt(args[2]) : 0;
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		for (int number = 1; (line = in.readLine()) != null; number++) {
			final DSLLexer lexer = new DSLLexer(CharStreams.fromString(line));
			final DSLParser parser = new DSLParser(new CommonTokenStream(lexer));
			lexer.removeErrorListeners();
			lexer.addErrorListener(FAIL);
			parser.removeErrorListeners();
			parser.addErrorListener(FAIL);
			try {
				final SpecLang.Symbol spec = new SpecBuilder().visit(parser.regex());
				if (parser.getCurrentToken().getType() != Token.EOF) {
					parser.notifyErrorListeners("extraneous input '" + parser.getCurrentToken().getText() + "'");
				}
				final StringBuilder sketch = new StringBuilder();
				spec.toSketch(sketch, 0);
				System.out.println(spec + "\t" + sketch + "\t" + spec.toRegex());
			} catch (ParseCancellationException e) {
				System.err.println("line " + number + ":" + e.getMessage());
			}
		}
	}
}
