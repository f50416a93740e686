/*
 * Stores two one-element String arrays in a Hashtable under "name" and "last", and printit prints
 * the first element of the "name" array. The constructor passes a StringBuffer to changeValue,
 * which appends to that same buffer before it is printed.
 */
import java.util.Hashtable;

public class testjava {

	public static void main(String args[])
	{
		String name1[] = new String[1];
		Hashtable ht = new Hashtable();
		name1[0] = "Ozgur";
		ht.put("name",name1);

		String temp[] = new String[1];
		temp[0] = "Balsoy";
		ht.put("last",temp);
		printit(ht);
	}

	public static void printit(Hashtable ht)
	{
		String values[] = (String[]) ht.get("name");
		System.out.println(values[0]);
		   
	}
	public testjava()
	{
		StringBuffer name = new StringBuffer("ozgur ");
		changeValue(name);
		System.out.println(name.toString());
	}

	private class anotherclass
	{
		anotherclass()
		{
		}
	}

	public void changeValue(StringBuffer name)
	{

		new anotherclass();
		name.append("balsoy");

	}
}
