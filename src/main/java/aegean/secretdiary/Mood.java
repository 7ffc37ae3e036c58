/*
 * Holds a single mood text, set by the constructor and changeable through its setter.
 */
package aegean.secretdiary;

public class Mood {
    private String moodText;

    // Mood sınıfımızın constructor metodu
    public Mood( String moodText ) {
        this.moodText = moodText;
    }

    public String getMoodText() {
        return moodText;
    }

    public void setMoodText( String moodText ) {
        this.moodText = moodText;
    }
}
