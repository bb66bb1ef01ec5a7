/*
 * Feeds a RecyclerView from a list of Movie objects: onCreateViewHolder inflates item_movie, a
 * Holder looks up its three text views once, and onBindViewHolder copies the name, rating and year
 * of the movie at each position into them. The adapter keeps the caller's list object itself, not
 * a copy, so getItemCount and getCount follow any change made to that list. The screen redraws
 * only when refresh is called.
 */
package app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lib.model.Movie;

import com.telveto.hottmovies2020.R;

import java.util.ArrayList;

/** A card a movie, with its name, rating and year. */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.Holder> {
    private final Context context;
    private ArrayList<Movie> movies;
    private MovieListener listener;

    public MovieAdapter(Context context, ArrayList<Movie> movies, String from, int option) {
        this.context = context;
        this.movies = movies;
    }

    public int getCount() {
        return movies.size();
    }

    /**
     * Swaps the list without telling the RecyclerView, so call refresh afterwards or views already
     * bound keep showing the old movies.
     */
    public void setMovies(ArrayList<Movie> movies) {
        this.movies = movies;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setListener(MovieListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Movie movie = movies.get(position);
        holder.name.setText(movie.getName());
        holder.rating.setText(movie.getRating());
        holder.year.setText(movie.getYear());
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, rating, year;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            rating = view.findViewById(R.id.rating);
            year = view.findViewById(R.id.year);
        }
    }
}
