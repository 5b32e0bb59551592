/* Stand-in for the evvitra ad SDK class EvvitraMultiManager (not served by any registry): members the project calls only. */
package evvitra.cn.inter;

/** A mediation manager walking a slot's list of networks: the view managers call back into it. */
public abstract class EvvitraMultiManager {
    /** Tries the next network of the list. */
    public abstract void getAdData();

    /** True when no network of the list is left to try. */
    public abstract boolean isLastRequest();
}
