package com.telveto.hottmovies2020;

public class camtashgreat {
    /** Handed to each MovieAdapter. */
    public static int adapterOption;
}
