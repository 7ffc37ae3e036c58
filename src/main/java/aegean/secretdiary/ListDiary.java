/*
 * Holds one diary note's date, title, message and mood as given to the constructor; the fields are
 * private with getters only, so a ListDiary cannot change after it is built.
 */
package aegean.secretdiary;

public class ListDiary {
    private String date;
    private String title;
    private String message;
    private int mood;

    public ListDiary(String date, String title, String message, int mood) {
        this.date = date;
        this.title = title;
        this.message = message;
        this.mood = mood;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getMood() {
        return mood;
    }
}
