/*
 * Adds the note's integer id to a ListDiary; the constructor takes the id before the mood.
 */
package aegean.secretdiary;

public class ListDiary_v2 extends ListDiary {
    private int id;

    public ListDiary_v2(String date, String title, String message, int id, int mood) {
        super(date, title, message, mood);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
