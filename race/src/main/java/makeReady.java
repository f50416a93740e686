/**
 * Runs the hare: after a 10-second delay it calls setReady in a loop, pausing 0 to 99 ms between
 * turns, until the shared win flag is set.
 */
class makeReady extends Thread {
  private isReady holdIt;

  public makeReady(isReady hold) { 
    holdIt = hold;
  }
  
  public void run() {
    // wait for 10 seconds
    try {
      sleep(10000);
    } catch (InterruptedException e) {
      System.err.println ("Exception "+e.toString());
    }
    
    while(race.someoneHasWon == false){
      holdIt.setReady();
      try {
      sleep ((int) (Math.random() * 100)); // makes time vary
      } catch (InterruptedException e) {
       System.err.println ("Exception "+e.toString());
      }
    }
 
  }
}
