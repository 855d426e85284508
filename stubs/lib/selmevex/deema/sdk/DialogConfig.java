// Stand-in for the ad SDK's internals: the ad service is not rebuilt.
package selmevex.deema.sdk;

/**
 * Settings of the player's dialog; handed to DeemaPlayer.play, which shows no dialog here.
 */
public class DialogConfig {
}
