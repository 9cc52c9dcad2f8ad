// Stand-in for the Bukkit API's Command: its name, permission and permission message.
package org.bukkit.command;

public abstract class Command {

    private final String name;
    private String permission;
    private String permissionMessage;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public Command setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }

    /**
     * Tells the sender the permission message when it lacks the command's permission.
     */
    public boolean testPermission(CommandSender target) {
        if (permission == null || target.hasPermission(permission)) {
            return true;
        }
        target.sendMessage(permissionMessage == null ? "You do not have permission to perform this command." : permissionMessage);
        return false;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
