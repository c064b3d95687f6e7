package com.cyvaren.hanyshaker;

/**
 * Element type of the song list that MainActivity declares when the service connects.
 */
public class Song {
}
