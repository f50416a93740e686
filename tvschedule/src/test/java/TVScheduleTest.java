/*
 * Checks through JUnit that the TV schedule shows only the chosen day's programmes. Two tests
 * start the TVSchedule applet through AppletViewer and pick Tuesday on the AWT event thread, then
 * read the data panel's text area. A third feeds a DisplayPanel a listing from memory and runs
 * each day in turn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.event.ItemEvent;
import java.io.ByteArrayInputStream;

import org.junit.Test;

public class TVScheduleTest {

	@Test
	public void choosingADayListsOnlyThatDaysShows() throws Exception {
		// The first object that AppletViewer.start returns is cast to TVSchedule.
		TVSchedule tv = (TVSchedule) AppletViewer.start(new String[] {"TVSchedule", "input=listing.txt"})[0];
		Checkbox tuesday = tv.tuesday;
		// invokeAndWait makes the assertions below read the text area only after the item event
		// has been handled.
		EventQueue.invokeAndWait(() -> {
			tuesday.setState(true);
			tuesday.dispatchEvent(new ItemEvent(tuesday, ItemEvent.ITEM_STATE_CHANGED, tuesday, ItemEvent.SELECTED));
		});
		String text = tv.dataPanel.textArea.getText();
		assertTrue(text.contains("Cooking Today") && text.contains("Late Movie") && text.contains("23:30"));
		assertFalse(text.contains("Morning News"));
		assertFalse(text.contains("Nature Hour"));
	}

	@Test
	public void aListingThatCannotBeOpenedLeavesAnEmptyPanel() throws Exception {
		TVSchedule tv = (TVSchedule) AppletViewer.start(new String[] {"TVSchedule", "input=missing.txt"})[0];
		// itemStateChanged is called directly here, without a checkbox state change, since only
		// the handler's result on an unreadable listing is checked.
		EventQueue.invokeAndWait(() -> tv.itemStateChanged(new ItemEvent(tv.tuesday, ItemEvent.ITEM_STATE_CHANGED, tv.tuesday, ItemEvent.SELECTED)));
		assertEquals("", tv.dataPanel.textArea.getText());
	}

	@Test
	public void eachDayTakesItsHundredIds() {
		String listing = "10 1 a t c 100 b t c 101 c t c 200 d t c 201 e t c 400 f t c 500 g t c 600 h t c 601 i t c 701 j t c";
		DisplayPanel panel = new DisplayPanel(new ByteArrayInputStream(listing.getBytes()));
		String[] days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
		// By these expectations, each day covers a hundred ids: ids 1 and 100 fall on Monday and
		// 101 and 200 on Tuesday, up to 601 on Sunday; id 701 falls on no day.
		String[] shown = {"ab", "cd", "e", "f", "g", "h", "i"};
		for (int i = 0; i < days.length; i++) {
			panel.settype(days[i]);
			panel.displayfile();
			String names = "";
			// Each non-blank line adds its first letter, so the one-letter names build strings
			// such as "ab" in listing order.
			for (String line : panel.textArea.getText().split("\n"))
				names += line.trim().isEmpty() ? "" : line.trim().substring(0, 1);
			assertEquals(days[i], shown[i], names);
		}
	}
}
