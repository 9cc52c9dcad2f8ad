package bg.me.mrivanplays.titlewelcomemessage.commands;

import bg.me.mrivanplays.titlewelcomemessage.TitleAPI;
import bg.me.mrivanplays.titlewelcomemessage.TitleWelcomeMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * This defines the main titlesend command and sends a title to all the players on the server
 */
public class TitleSendCommand implements CommandExecutor {

    private TitleWelcomeMessage plugin;

    public TitleSendCommand(TitleWelcomeMessage plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String s, String[] args) {
        if (command.getName().equalsIgnoreCase("titlesend")) {
            if (sender.hasPermission("titlewelcomemsg.title")) {
                // With no arguments the configured usage text is sent instead of a title.
                if (args.length == 0) {
                    sender.sendMessage(plugin.color(plugin.getConfig().getString("usage")));
                    return true;
                } else if (args.length >= 1) {
                    // The arguments are joined with a space between them, so the title is the
                    // words as typed.
                    String title = String.join(" ", args);
                    TitleAPI.sendTitleToAll(plugin.color(title));
                    sender.sendMessage(plugin.color(plugin.getConfig().getString("sucess-title-send")));
                }
            }
        }
        // Returning true in every case means Bukkit never shows the plugin.yml usage line.
        return true;
    }
}
