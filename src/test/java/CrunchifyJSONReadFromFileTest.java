/*
 * Tests drive the program end to end: each test writes a colon-separated protein list and a
 * dictionary keyed by "A!B" pairs to temporary files, calls main with both paths and an output
 * path, then reads the output back as "!"-separated pairs. Expected pairs show the key's two names
 * in reverse order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CrunchifyJSONReadFromFileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// runs the program as a user starts it and returns the pairs of its output file
	private List<String> run(String proteins, String interactions) throws IOException {
		// The output file is only named, not created, so the failure test can check that it never
		// appears.
		File p = tmp.newFile(), i = tmp.newFile(), o = new File(tmp.getRoot(), "output");
		Files.write(p.toPath(), proteins.getBytes());
		Files.write(i.toPath(), interactions.getBytes());
		CrunchifyJSONReadFromFile.main(new String[]{p.getPath(), i.getPath(), o.getPath()});
		String out = new String(Files.readAllBytes(o.toPath()));
		// Splitting an empty string yields one empty element, so an empty output is mapped to an
		// empty list instead.
		return out.isEmpty() ? Arrays.<String>asList() : Arrays.asList(out.split("!"));
	}

	@Test
	public void writesEachInteractingPairOfTheListedProteins() throws IOException {
		List<String> pairs = run("TP53:MDM2:BRCA1:EGFR:GRB2:AKT1\n",
				"{\"TP53!MDM2\": 900, \"GRB2!EGFR\": 999, \"BRCA1!BARD1\": 950, \"AKT1!MTOR\": 700}");
		// Sets ignore output order; the BRCA1 and AKT1 keys are dropped because BARD1 and MTOR are
		// not listed.
		assertEquals(new HashSet<String>(Arrays.asList("MDM2:TP53", "EGFR:GRB2")), new HashSet<String>(pairs));
	}

	@Test
	public void writesAPairOnceWhenTheDictionaryHoldsBothDirections() throws IOException {
		List<String> pairs = run("TP53:MDM2:EGFR", "{\"TP53!MDM2\": 900, \"MDM2!TP53\": 900}");
		assertEquals(1, pairs.size());
		assertTrue(pairs.get(0), pairs.get(0).equals("MDM2:TP53") || pairs.get(0).equals("TP53:MDM2"));
	}

	@Test
	public void theLastWorkerTakesTheRemainderOfTheProteins() throws IOException {
		StringBuilder proteins = new StringBuilder("P0");
		for (int k = 1; k < 45; k++) {
			proteins.append(":P").append(k);
		}
		// The list holds 45 names, P0 to P44, and the only interacting pair is its last two names.
		assertEquals(Arrays.asList("P44:P43"), run(proteins.toString(), "{\"P43!P44\": 1}"));
	}

	@Test
	public void writesAnEmptyFileWhenNoListedPairInteracts() throws IOException {
		// MDM2 is not listed, so the TP53 key gives no pair.
		assertEquals(Arrays.<String>asList(), run("TP53:EGFR:BRCA1", "{\"TP53!MDM2\": 900}"));
	}

	@Test
	public void failsWithoutAResultWhenTheDictionaryOrTheOutputCannotBeUsed() throws IOException {
		try {
			// The dictionary lacks its closing brace.
			run("TP53:MDM2", "{\"TP53!MDM2\": 900");
			fail("a malformed dictionary gave a result");
		} catch (RuntimeException e) {
			assertFalse(new File(tmp.getRoot(), "output").exists());
		}
		tmp.newFolder("output", "kept"); // the output path is a folder that is not empty
		try {
			run("TP53:MDM2", "{\"TP53!MDM2\": 900}");
			fail("an output that cannot be written passed");
		} catch (RuntimeException e) {
		}
	}
}
