// Stand-in for the BidMachine SDK's CreativeFormat: what a winning creative is made of.
package io.bidmachine;

public enum CreativeFormat {
    Banner, Video, Native
}
