/*
 * Holds the service base address, which the mail.api.url system property can override.
 */
package aegean.secretdiary.RestApi;

public class BaseUrl {

   public final static String BASE_URL = System.getProperty("mail.api.url", "http://api.diaryservice.example/public/mail/");

}
