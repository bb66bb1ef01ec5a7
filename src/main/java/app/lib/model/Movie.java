/*
 * Holds one catalog entry as eight strings, each filled through a setter and null until set. Only
 * name, rating and year can be read back, the three values MovieAdapter puts on each card.
 */
package app.lib.model;

public class Movie {
    private String id, name, rating, content, thumbnail, description, date, year;

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public void setRating(String rating) { this.rating = rating; }
    public void setContent(String content) { this.content = content; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public void setDescription(String description) { this.description = description; }
    public void setDate(String date) { this.date = date; }
    public void setYear(String year) { this.year = year; }

    public String getName() { return name; }
    public String getRating() { return rating; }
    public String getYear() { return year; }
}
