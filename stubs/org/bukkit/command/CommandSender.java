// Stand-in for the Bukkit API's CommandSender (hasPermission comes from Permissible there).
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String name);

    String getName();
}
