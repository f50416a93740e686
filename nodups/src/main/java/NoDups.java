/**
 *   This program allows the user to enter 20 integers, removes
 *   duplicate entries and shows the list with duplicates
 *   removed.  It makes extensive use of arrays and the
 *   ability to read integers from the keyboard as part of a
 *   stream.
 *
 */

public class NoDups {
  
  public static final int max = 20; // length of list
  static boolean eof; // set once standard input has ended

  /**
   *  Reads stdin for an integer and returns it.  Returns -1
   *  if an Integer can't be read.
   *
   *  @return Integer
   */
  public static int readNumber() {
    StringBuffer str = new StringBuffer();
    int c;
    int n = -1;
    try {
      // System.in itself is read, so no reader takes lines ahead that a later call needs.
      while ((c = System.in.read()) != '\n' && c != -1)
        str.append((char) c);
      eof = c == -1;
    } catch (Exception e) { System.out.println("Error reading number"); }

    try {
      // trim() drops a trailing carriage return or spaces before parsing.
      n = Integer.valueOf(str.toString().trim()).intValue();
    } catch (Exception e) { System.out.println("That is not an integer"); }

    // -1 means no integer was read, so a typed -1 is also asked for again.
    return n;
  } // readNumber




  /**
   *   Checks for occurance of an int in an array of ints.
   *
   *   @param int i
   *   @param int[] mem   The array to look in for an occurance
   *   @return boolean    Returns true if the int is in the
   *                      array already.
   */
  private static boolean memberOf(int i, int[] mem) {
    // Scans all max slots, empty ones included; unfilled zeros never match because main accepts
    // only 10 to 100.
    for (int j = 0; j < max; j++)
      if (i == mem[j]) return true;
    return false;
  } // memberOf




  /**
   *  Prints the non-zero entries of an array of ints to the console.
   *
   *  @param int[] arry   Array to print
   */
  private static void printArray(int[] arry) {
    System.out.println();
    for(int i = 0; i < max; i++) {
      // Zero marks an empty slot; real entries are never zero because of the range check in main.
      if (arry[i] != 0)
        System.out.print(""+arry[i]+", ");
    }
    System.out.println();
  } // printArray




  /**
   *  Runs through an array removing duplicate entries and
   *  returns the new array.
   *
   *  @param int[] arry  Array with duplicate entries
   *  @return int[]      Array with duplicates removed
   */
  private static int[] removeDups(int[] arry) {
    int[] newArray = new int[max]; // new, empty array

    newArray[0] = arry[0]; // stash the first number

    // run through checking each variable, stashing only those
    // numbers that don't already have a spot in the new array
    for(int i = 1; i < max; i++)
      if (!(memberOf(arry[i], newArray))) {
        // Keeps each number at its input index, so removed duplicates leave zero gaps that
        // printArray skips. For example, 12, 15, 12 becomes 12, 15, 0 and prints "12, 15, ".
        newArray[i] = arry[i];
      } // if

    return newArray;
  } // removeDups




  /**
   *  Does the user interface and calls the methods to handle
   *  the functionality
   *
   *  @param String[] args   the command-line arguments (unused)
   */
  public static void main (String[] args) {
  	
	int[] myList  = new int[max];
	int   num;
	eof = false;
	
    // At the end of input the numbers read so far are shown.
    for (int i = 0; i < max && !eof; i++) {
      System.out.print("Enter a number between 10 and 100: ");
      num = readNumber();
      if (num == -1) // couldn't read an int
        i--;  // this one will be read again
      else if (num < 10 || num > 100) {
        System.out.println("Between 10 and 100 please.");
        // Decrementing i re-prompts for the same slot, so myList ends with max numbers from 10 to
        // 100.
        i--; // this one will be read again
      } else
        myList[i] = num;

	}

    System.out.println("\n---------------------------------------------"+
                       "\nNumbers entered:");
    printArray(myList);

    System.out.println("\nNow removing dups...");
    printArray(removeDups(myList));

    System.out.println("---------------------------------------------\n");

  } // main

} // NoDups
