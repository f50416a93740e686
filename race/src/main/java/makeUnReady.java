/**
 * Runs the tortoise: after the same 10-second delay it calls getReady once, then keeps pausing 0
 * to 99 ms and calling it again until someone has won.
 */
class makeUnReady extends Thread {
	private isReady holdIt;

	public makeUnReady(isReady hold) {
		holdIt = hold;
	}

	public void run() {
        try {
            sleep(10000);
        } catch (InterruptedException e) {
            System.err.println("Exception " + e.toString());
        }
        holdIt.getReady();
        while (!race.someoneHasWon) {
            try {
                sleep((int) (Math.random() * 100));
            } catch (InterruptedException e) {
                System.err.println("Exception " + e.toString());
            }
            holdIt.getReady();
        }
	}
}
