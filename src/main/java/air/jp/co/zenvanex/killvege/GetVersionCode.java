/*
 * Prints the fixed version string 1.1.1 to standard output when run.
 */
package air.jp.co.zenvanex.killvege;

public class GetVersionCode
{
  public static void main( String[] args )
  {
    System.out.println("1.1.1");
  }
}
