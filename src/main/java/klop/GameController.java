package klop;

/**
 * Runs the computer's turns on its own thread: it polls the volatile busy flag every 100 ms, and
 * once a human move sets it, waits moveDelay, plays compStep and then clears it.
 */
public class GameController implements Runnable{
    private GameApplet gameApplet;
    public volatile boolean busy = false;

    public GameController(GameApplet applet) {
       gameApplet = applet;
    }

    public void run() {
       while (gameApplet!=null) {
         try {
          if (busy) {
              Thread.sleep(gameApplet.moveDelay);
              gameApplet.compStep();
              busy = false;
         }
        else {
              // задержка перед очередной проверкой условия
              Thread.sleep(100);
        }
       }
       catch (InterruptedException ex) {}
       }
    }
  }
