// Stand-in for the Bukkit API's World: no member is called.
package org.bukkit;

public interface World {
}
