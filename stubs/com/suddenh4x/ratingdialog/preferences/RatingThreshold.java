// Stand-in for AppRating's RatingThreshold.
package com.suddenh4x.ratingdialog.preferences;

public enum RatingThreshold {
    NONE, HALF, ONE, ONE_POINT_FIVE, TWO, TWO_POINT_FIVE, THREE, THREE_POINT_FIVE, FOUR, FOUR_POINT_FIVE, FIVE
}
