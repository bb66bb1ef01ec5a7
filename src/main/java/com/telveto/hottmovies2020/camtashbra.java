package com.telveto.hottmovies2020;

import app.lib.model.Movie;

import java.util.ArrayList;

public class camtashbra {
    /** The saved movies that camtasharea shows when opened with which = "09090909". */
    public static ArrayList<Movie> savedMovies = new ArrayList<>();
}
