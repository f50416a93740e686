import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// This testPolynomial Class takes two polynomials
// which are expressed by the user.
// Then fills an Array with each polynomial's
// coefficients
public class testPolynomial {

	private static Polynomial buildPolynomial()
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		int degree = 0;
		System.out.print("Enter the degree for Polynomial: ");
		try
		{
			degree = new Integer(br.readLine().trim()).intValue();
		}
		catch(Exception ex)
		{
			System.out.println("error when input degree!");
		}


		double [] coefficients = new double[degree+1];
		for (int i = degree; i >= 0; i--)
		{
			System.out.print("Enter coefficient: 'input higher degree coefficient first':");

			try
			{
				coefficients[i] = new Double(br.readLine().trim()).doubleValue();
			}
			catch(Exception ex)
			{
				System.out.println(" error when input coefficient!");
                        }

		}

		return new Polynomial(degree,coefficients);
	}



	// Main Method
	public static void main(String[] args) throws IOException {


		//========================Poly1 Starts ==================================//
		// call buildPolynomial Method to create poly1
		System.out.println("Please input poly1\n");

		Polynomial poly1 = buildPolynomial();

		//======================== Output Poly1  ==================================//
		// print out the degree of Poly1

		System.out.println("\nthe degree of poly1 is: "+ poly1.getDegree());
		// print out the representation of poly1
		System.out.println("the representation of Poly1 is :"+poly1.toString()+"\n");


		//========================Poly2 Starts ==================================//
		// call buildPolynomial Method to create poly2
		System.out.println("\nPlease input poly2\n");
		Polynomial poly2 = buildPolynomial();


		//======================== Output poly2  ==================================//
		// print out the degree of Poly2
		System.out.println("\nthe degree of poly2 is: "+ poly2.getDegree());
		// print out the representation of Poly2
		System.out.println("the representation of poly2 is :"+poly2.toString()+"\n");



		System.out.println("\nthe result of poly1 + poly2 : " );
		Polynomial result1 = poly1.addPo(poly2);
		System.out.println(result1.toString() + "\n");


		System.out.println("\nthe result of poly1 - poly2 : " );
		Polynomial result2 = poly1.subPo(poly2);
		System.out.println(result2.toString()+"\n");


		System.out.println("\nthe result of 3*poly2 : " );
		Polynomial result3 = poly2.multPo(3.0);
		System.out.println(result3.toString()+"\n");

	}//end of main method

}
// End of class
