/*
 * Stand-in for a permissions plugin's Vault chat provider: groups with a prefix and suffix, and
 * the group of each user, from server/permissions.yml; a user not listed is in group "default".
 */
package standin;

import java.io.File;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PermissionsChat extends Chat {

    private final FileConfiguration permissions;

    public PermissionsChat(File file) {
        permissions = YamlConfiguration.loadConfiguration(file);
    }

    @Override
    public String getPrimaryGroup(Player player) {
        String group = permissions.getString("users." + player.getName());
        return group == null ? "default" : group;
    }

    @Override
    public String getPlayerPrefix(Player player) {
        return getGroupPrefix(player.getWorld(), getPrimaryGroup(player));
    }

    @Override
    public String getPlayerSuffix(Player player) {
        return getGroupSuffix(player.getWorld(), getPrimaryGroup(player));
    }

    @Override
    public String getGroupPrefix(World world, String group) {
        String prefix = permissions.getString("groups." + group + ".prefix");
        return prefix == null ? "" : prefix;
    }

    @Override
    public String getGroupSuffix(World world, String group) {
        String suffix = permissions.getString("groups." + group + ".suffix");
        return suffix == null ? "" : suffix;
    }
}
