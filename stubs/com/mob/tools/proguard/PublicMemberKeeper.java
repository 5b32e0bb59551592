/* Stand-in for Mob's PublicMemberKeeper marker interface (not served by any registry). */
package com.mob.tools.proguard;

public interface PublicMemberKeeper {
}
