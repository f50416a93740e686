import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class raceTest {

	@Test(timeout = 180000)
	public void bothRunnersMoveUntilOneWins() throws Exception {
		// The first paint comes after init: nothing the window's event thread runs may throw.
		Throwable[] thrown = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
		AppletViewer.start(new String[] {"race", "width=500", "height=160"});
		while (!race.someoneHasWon)
			Thread.sleep(200);
		assertTrue(race.tortPosition > 0 && race.harePosition > 72);
		assertTrue(race.tortPosition > race.raceLength || race.harePosition >= race.raceLength + 72);
		assertNull(thrown[0]);
	}
}
