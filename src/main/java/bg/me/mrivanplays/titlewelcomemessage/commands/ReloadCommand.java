/*
 * Reloads config.yml for a sender holding titlewelcomemsg.reload and answers with the
 * reload-message entry after colour translation; a sender without it gets no reply from this
 * method.
 */
package bg.me.mrivanplays.titlewelcomemessage.commands;

import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * This defines the titlereload command and reads config.yml again from the data folder
 */
public class ReloadCommand implements CommandExecutor {

    private TitleWelcomeMessage plugin;

    public ReloadCommand(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (command.getName().equalsIgnoreCase("titlereload")) {
            if (sender.hasPermission("titlewelcomemsg.reload")) {
                // The reload runs first, so reload-message is read from the new file.
                plugin.reloadConfig();
                sender.sendMessage(plugin.color(plugin.getConfig().getString("reload-message")));
            }
        }
        // True on every path, so Bukkit never prints the command's usage text.
        return true;
    }
}
