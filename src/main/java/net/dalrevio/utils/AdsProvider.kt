/*
 * Lists the ad networks; AdmobUtils compares the ADMOB name against AdsUtils slots.
 */
package net.dalrevio.utils

enum class AdsProvider {
    ADMOB,
    FAN,
    PANGLE
}
