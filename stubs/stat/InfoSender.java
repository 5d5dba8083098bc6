// Stands in for the client of the games site's statistics server: prints what would be sent.
package stat;

public class InfoSender {

    public static void sendInfo(String game, int result) {
        System.out.println(game + " " + result);
    }
}
