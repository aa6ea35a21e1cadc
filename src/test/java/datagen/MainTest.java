/*
 * Runs Main.main end to end by swapping the standard streams for byte buffers, then checks the
 * tab-separated columns it prints and the error lines it reports. run installs the buffers and
 * returns standard output, column cuts one field from each row, and restore puts the real streams
 * back after every test. Each main call reassigns all three of Main's static settings, so one
 * test's mode, hole depth or tokenize flag does not carry into the next.
 */
package datagen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;

import datagen.spec.SpecLang;

public class MainTest {
	/**
	 * Captured when the test instance is built, before run replaces them, so restore can put them
	 * back.
	 */
	private final InputStream stdin = System.in;
	private final PrintStream stdout = System.out;
	private final PrintStream stderr = System.err;
	/**
	 * Collects standard error across every run call in one test, so one test can check all of its
	 * error lines together.
	 */
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();

	@After
	public void restore() {
		System.setIn(stdin);
		System.setOut(stdout);
		System.setErr(stderr);
	}

	/** Runs Main.main on the given lines and returns what it prints on standard output. */
	private String run(String input, String... args) throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setErr(new PrintStream(err, true, "UTF-8"));
		Main.main(args);
		// Turns CRLF into LF because println ends lines with the platform separator.
		return out.toString("UTF-8").replace("\r\n", "\n");
	}

	/** The column (0 spec, 1 sketch, 2 regex) of each row printed for the given lines. */
	private String column(int column, String input, String... args) throws Exception {
		final StringBuilder sb = new StringBuilder();
		for (String row : run(input, args).split("\n")) {
			// Every printed row has three tab-separated fields, so any column from 0 to 2 exists.
			sb.append(row.split("\t")[column]).append("\n");
		}
		return sb.toString();
	}

	@Test
	public void printsEachGoodLineAndReportsTheBadOne() throws Exception {
		final String out = run("concat(<num>,star(<let>))\nconcat(<num>,,)\nrepeat(<cap>,3)\n", "example", "1");
		assertEquals("concat(<num>,star(<let>))\tconcat(?{<num>},?{<let>})\t([0-9])(([A-Za-z]){0,})\n"
				+ "repeat(<cap>,3)\trepeat(?{<cap>},3)\t([A-Z]){3}\n", out);
		assertTrue(err.toString("UTF-8"), err.toString("UTF-8").startsWith("line 2:"));
	}

	@Test
	public void rejectsUnknownKeywordsAndTrailingInput() throws Exception {
		// foo is not a keyword, and after <a> the leftover <b> triggers the extraneous-input
		// report.
		assertEquals("", run("foo(<a>)\n<a><b>\n"));
		// Splitting on \R counts the error lines whatever line separator was used.
		final String[] lines = err.toString("UTF-8").split("\\R");
		assertEquals(2, lines.length);
		assertTrue(lines[0].startsWith("line 1:"));
		assertTrue(lines[1].startsWith("line 2:"));
	}

	@Test
	public void everyKeywordPrintsBackTheSameSpec() throws Exception {
		final String plain = "startwith(endwith(contain(notcc(<a>))))\n"
				+ "star(not(optional(<,>)))\n"
				+ "repeatatleast(repeat(repeatrange(<^>,1,3),2),1)\n"
				+ "concat(or(<num>,<let>),and(<any>,<spec>))\n";
		assertEquals(plain, column(0, plain));
		final String tokenized = "startwith ( endwith ( contain ( notcc ( <a> ) ) ) )\n"
				+ "star ( not ( optional ( <,> ) ) )\n"
				+ "repeatatleast ( repeat ( repeatrange ( <^> , 1 , 3 ) , 2 ) , 1 )\n"
				+ "concat ( or ( <num> , <let> ) , and ( <any> , <spec> ) )\n";
		// With tokenize 1, spec text that is already padded prints back unchanged; the comma
		// inside <,> stays unpadded.
		assertEquals(tokenized, column(0, tokenized, "example", "1", "1"));
	}

	@Test
	public void sketchesPutHolesAtHoleDepth() throws Exception {
		// At depth 0 the root itself becomes a hole listing the specs of its children.
		assertEquals("?{<a>,<b>}\n?{concat(<a>,<b>),<c>}\n",
				column(1, "concat(<a>,<b>)\nor(concat(<a>,<b>),<c>)\n", "example", "0"));
		assertEquals("concat(star(?{<a>,<b>}),repeatrange(?{<c>},1,3))\n",
				column(1, "concat(star(or(<a>,<b>)),repeatrange(<c>,1,3))\n", "example", "2"));
		assertEquals("concat ( ? { <num> } , repeatrange ( ? { <let> } , 1 , 3 ) )\n",
				column(1, "concat(<num>,repeatrange(<let>,1,3))\n", "example", "2", "1"));
	}

	@Test
	public void regexesFollowTheMode() throws Exception {
		assertEquals("[a]\n.\n(([0-9])|([A-Z]))\n~((([a-z])&([AEIOUaeiou])))\n([^A-Za-z])\n([0-9A-Za-z]){1,3}\n([^\\^])\n",
				column(2, "<a>\n<any>\nor(<num>,<cap>)\nnot(and(<low>,<vow>))\nnotcc(<let>)\n"
						+ "repeatrange(<alphanum>,1,3)\nnotcc(<^>)\n", "example"));
		// Built directly because the DSL has no keyword for Empty.
		assertEquals("((#))([a])", new SpecLang.Concat(new SpecLang.Empty("#"), new SpecLang.Terminal("<a>")).toRegex());
		// Raw mode keeps class names as written and renders contain as .*X.*.
		assertEquals("(<num>)(<x>)\n.*(<let>).*\n",
				column(2, "concat(<num>,<x>)\ncontain(<let>)\n", "raw"));
	}
}
