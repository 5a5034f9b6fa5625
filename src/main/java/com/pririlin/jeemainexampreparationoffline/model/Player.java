/*
 * Carries a player's names and avatar between screens. Being Serializable lets it travel as the
 * "player" intent extra, and AppHelper stores it as three preference strings.
 */
package com.pririlin.jeemainexampreparationoffline.model;

import java.io.Serializable;

import quiz.app.common.model.Avatar;

/**
 * The signed-in player. lastName holds the last initial typed in the sign-in form.
 */
public class Player implements Serializable {

    public String firstName;
    public String lastName;
    public Avatar avatar;

    public Player(String firstName, String lastName, Avatar avatar) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.avatar = avatar;
    }
}
