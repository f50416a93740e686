/**
 *
 * This class implements a number of algebraic polynomial operations.
 * Objects of this class have an unmodifiable degree also
 * provided by a class-private array of coefficients.
 * <p>
 * There are two divergent modes to define a Polynomial:
 * <li> via the parametrized Constructor providing an int
 * for its degree and double[]is for its listing the polynomial's
 * coefficients.
 * <li> A parameterless alternative to instantiate a Polynomial object
 * with its zero coefficient variant having an array.length > 0.
 *
 * <p>
 * A private helper called matharray is used by the
 * addPo and subPo methods.
 *
 */
public class Polynomial {
  //private polynomial data members
  private int degree;
  private double[] coeff;

  /**
   * This is no parameter constructor method creates an object of
   * type Polynomial.
   * <blockquote><pre>
   *    Polynomial x = new Polynomial();
   * </pre></blockquote>
   * It is used as a parameter less alternative to handle empty
   * Polynomials.
   * <p>The polynomial data members are defined with
   * <li>degree = 0;
   * <li>coeff as an array of doubles with coeff[0] = 0.0;*/

  public Polynomial(){
    degree = 0;
    coeff = new double[degree+1];

    coeff[0]= 0.0;
  }


  /**
   * This is an overloaded constructor method for creating an
   * object of type Polynomial.
   * <blockquote><pre>
   *    Polynomial x = new Polynomial(w, y);
   * </pre></blockquote>
   * It is used when the parametric form where w is an int
   * representing the polynomial's degree and y is an array of doubles
   * holding the coefficients of the polynomial are assigned to the
   * polynomials data members.
   *
   * <p>When the passed in array and degree for the polynomial are
   * not consistent, all coefficients stay 0.0.*/

  public Polynomial(int len, double [] vec){
    degree=len;
    coeff= new double[degree+1];

    // Values are copied, so later changes to vec do not reach this polynomial; a null vec throws.
    if(vec.length==(degree+1)){
      for(int i=0; i<vec.length; i++)
        coeff[i]= vec[i];
    }
  }  // constructor

  /**
   *This method adds two polynomials, viz., the one the method is called upon and the
   *parameterized polynomial object, and returns a new Polynomial object in which the
   *data members, i.e. degree and coefficients already represent the sum of both polynomial
   *items.
   * <p>A prior local check with possible adjustment of polynomial's degree takes place:
   * <li> In case the polynomials are saved in differing degree, the shorter one
   * obtains aligning zeros for higher degrees.
   * <li> A redundant zero coefficient like 0.0x^^3 will be replaced by 0.0.
   *
   * <p>The returned Polynomial.*/
  public  Polynomial addPo (Polynomial x ){

    double [] sum=matharray(coeff,x.coeff,1);
    // The degree follows the trimmed sum, so it can fall below both operands: (1 + 2x) + (3 - 2x)
    // gives [4.0], degree 0.
    return new Polynomial(sum.length-1, sum);
  }  // addPo

  /**
   * This method is just a getter method returning an integer
   * representing  the Polynomial data member degree.*/

  public int getDegree() {
    return this.degree;
  }

  /**
   * Adds (x == 1) or subtracts (otherwise) two coefficient arrays and
   * strips zero coefficients of the highest degrees; an all-zero result
   * becomes a single 0.0.
   */
  private double [] matharray (double[] procArr, double[] trgtArr, int x){

    // Result is as long as the longer operand; the shorter is treated as padded with zeros.
    double [] result= new double[(procArr.length>=trgtArr.length)?procArr.length:trgtArr.length];
    int i;

    for(i=0; (i<procArr.length && i<trgtArr.length); i++)
      result[i] = (x==1)? (procArr[i] + trgtArr[i]) : (procArr[i] - trgtArr[i]);

    // When both lengths are equal this branch is taken and its loops run zero times.
    if(i==procArr.length){
      if(x==1)
        for(int j=i; j<trgtArr.length; j++)
          result[j]=trgtArr[j];
      else
        for(int j=i; j<trgtArr.length; j++)
          result[j]= (-1.0*trgtArr[j]);
    }else if(i==trgtArr.length){
      for(int j=i; j<procArr.length; j++)
        result[j]=procArr[j];
    }

    //Here checking for polynomial leading zeros coeff starts

    int checkVal=-1;
    for( int index=(result.length-1); index >= 0; index--){
      // The test is exact, so tiny rounding leftovers such as 1e-17 are kept as leading
      // coefficients; -0.0 counts as zero.
      if(result[index]!=0.0){
        checkVal=index;
        break;
      }
    }

    if(checkVal == -1){
      double [] zero = new double[1];
      zero[0] = 0.0;
      return zero;
    }else if(checkVal == (result.length-1)){
      return result;
    }else{
      double [] cpy = new double[(checkVal+1)];
      for(int k=0; k<=checkVal; k++){
        cpy[k] = result[k];
      }
      return cpy;
    }
  }  // matharray

  /**
   *This method returns a new Polynomial of the same degree with every
   *coefficient multiplied by the given double value.
   * <p>The returned Polynomial.*/

  public Polynomial multPo(double corr){

    // Unlike addPo and subPo, no trimming happens: multiplying by 0 keeps the degree with all-zero
    // coefficients.
    double [] scaled= new double[coeff.length];
    int i;

    for (i=0; i<coeff.length; i++ )
      scaled[i]= corr*coeff[i];

    return new Polynomial(this.degree, scaled);
  }  // multPo

  /**
   *This method works basically as addPo(Polynomial x). The only difference lies in the sign negating
   *of the coefficients of the polynomial to be subtracted facilitating all algorithmic operations.
   *
   * <p>The returned Polynomial.*/

  public  Polynomial subPo (Polynomial x ){
    //out of fairness done basically as Polynomial addPo (Polynomial)

    double [] difference=matharray(coeff,x.coeff,2);
    return new Polynomial(difference.length-1, difference);
  }  // subPo

  /**
   *This should  be quite selfexplainatory.
   * <br>It is the Polynomial's polymorphic form of toString();
   *
   * <p>Return  String object.*/

  public String toString(){
    String str= "";
    int deg= degree;
    boolean singCoeff = true;
    String strVal= "";

    // Degree 0 prints the constant directly, so the zero polynomial prints "0.0" rather than an
    // empty string.
    if (degree==0)
    return Double.toString(coeff[0]);

    // deg is decremented for every index, zero or not, so it always equals index; [1,-2,3] prints
    // "3.0x**2 + (-2.0)x + 1.0".
    for( int index=(coeff.length-1); index >= 0; index--){
      if(coeff[index]!=0.0){
        if(singCoeff==true && str.length()>0){
          str+=" + ";
        }
        // Negative coefficients are parenthesized so that " + " before them still reads correctly.
        strVal= (coeff[index]<0.0)?("("+Double.toString(coeff[index])+")"):Double.toString(coeff[index]);

        if(deg==0){
          str+= strVal;
          singCoeff=false;
        }else if (deg==1){
          str+=strVal+"x";
        }else
          str+=strVal+"x"+"**"+Integer.toString(deg);
      }
      deg--;
    }
    return str.length()>0 ? str : Double.toString(0.0);
  }



}  //class Polynomial
