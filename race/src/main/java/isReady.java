/**
 * Makes the hare and tortoise threads take turns moving through one shared flag. setReady waits
 * until writeable is true, moves the hare and clears the flag. getReady waits until it is false,
 * moves the tortoise and sets it. Each calls notify to wake the other. Because writeable starts
 * true, the hare moves first.
 */
class isReady {
  private boolean writeable = true;

  public synchronized void getReady(){
   int step;
   double slip;
   while( writeable == true){
      try {
          wait();
      } catch (InterruptedException e) {
        System.err.println("Exception: " + e.toString());
      }
   }
   // The cast gives 0 or 1, so the step is 1 or 2.
   step = (int) (Math.random() * 2);
   ++step;
   // move the tortoise
   race.tortPosition += step;
   // move the tortoise up or down
   slip = (Math.random() * 5);
   // The cast gives 0 to 4, so the height shifts by -2 to +2. The checks below turn 11 or 12 into
   // 9 or 10, and -1 or -2 into 1 or 0.
   race.tortHeight += (int) slip - 2 ;
   if ( race.tortHeight > 10 ) race.tortHeight -= 2; 
   if ( race.tortHeight < 0 ) race.tortHeight += 2;
   
  if ( race.tortPosition > race.raceLength ) race.someoneHasWon = true;
   writeable =true; 
   notify();
 }
  
 public synchronized void setReady(){
   double chance;
   int step; 
   double slip;
   while( writeable == false){
      try {
        wait();
      } catch (InterruptedException e) {
        System.err.println("Exception: " + e.toString());
      }
   }
    step = 0;
    // is there a hop
    chance = Math.random() * 6;
    // A hop of 9 happens only when chance falls above 5, about one turn in six; otherwise the hare
    // stays put.
    if ( chance >5 )step +=9;
    // move the hare
    race.harePosition += step;
    // move the  hare up or down
    slip = (Math.random() * 5);
    race.hareHeight += (int) slip - 2 ;
    if ( race.hareHeight > 112 ) race.hareHeight -= 2; 
    if ( race.hareHeight < 108 ) race.hareHeight += 2;
  
    // The hare starts 72 ahead, so its finish line carries the same offset.
    if ( race.harePosition >= race.raceLength + 72 ) 
         race.someoneHasWon = true;
    writeable =false;
    notify();   // notify waiting thread.
  }

}
