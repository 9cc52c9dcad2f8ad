/*
 * Plugin main class. On enable it requires Vault with a chat provider and hooks PlaceholderAPI
 * when present. It then creates and wires TitleAPI and TablistSender, picks title and tablist
 * implementations from the server version string, and copies the default config if none exists.
 * Next it registers the join listener and the titlereload and titlesend commands, and starts an
 * update check when configured. Without Vault or a chat provider it disables itself before any of
 * that setup, and other classes reach it for colour translation, the chat provider, User wrappers
 * and the chosen title and tablist objects.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import bg.me.mrivanplays.titlewelcomemessage.commands.ReloadCommand;
import bg.me.mrivanplays.titlewelcomemessage.commands.TitleSendCommand;
import bg.me.mrivanplays.titlewelcomemessage.listeners.JoinListener;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_10;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_11;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_12;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_13;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_8;
import bg.me.mrivanplays.titlewelcomemessage.tablist.Tablist1_9;
import bg.me.mrivanplays.titlewelcomemessage.title.Title;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_10;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_11;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_12;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_13;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_8;
import bg.me.mrivanplays.titlewelcomemessage.title.TitleMessage1_9;
import bg.me.mrivanplays.titlewelcomemessage.util.PAPIHook;
import bg.me.mrivanplays.titlewelcomemessage.util.UpdateChecker;

import java.io.File;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class TitleWelcomeMessage extends JavaPlugin {

    /**
     * title and tablist are assigned by versionInitializer. They stay null when the server version
     * string contains none of the checked versions.
     */
    public Title title;
    public Tablist tablist;
    private TitleAPI api;

    /**
     * Turns '&' followed by a colour or format code into Minecraft's section-sign form; for
     * example, &aHi becomes Hi in green.
     */
    public String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Vault chat provider set by setupChat. When none is found, onEnable disables the plugin.
     */
    private Chat chat = null;
    private TablistSender sender;

    @Override
    public void onEnable() {
        if (getServer().getPluginManager().isPluginEnabled("Vault")) {
            // The return after disablePlugin stops onEnable from going on to wire up a disabled
            // plugin.
            if (!setupChat()) {
                getLogger().severe("Cannot find provider for Vault (PEX, GM, etc.), disabling...");
                getServer().getPluginManager().disablePlugin(this);
                return;
            }

            getLogger().info("Successfully hooked into Vault");

            if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                new PAPIHook(this).hook();
                getLogger().info("Successfully hooked into PlaceholderAPI");
            } else {
                // PlaceholderAPI not found, print out a message
                getLogger().warning("PlaceholderAPI cannot be found, you cannot use his cool placeholders :(");
            }

            // The instances must exist before setup is called on them. TitleAPI's static reference
            // is assigned here, so its static methods only work from this point on.
            instanceClasses();
            api.setup(this);
            sender.setup(this);
            // Runs before the listener and commands are registered, so title and tablist are set
            // by the time a join or a command can use them.
            versionInitializer();
            // Must come before the reads of update-checking below and of noperm-message in
            // setPermissionMessages, so that the defaults are on disk when the plugin first runs.
            registerConfig();
            getLogger().info("Registering events...");
            getServer().getPluginManager().registerEvents(new JoinListener(this), this);
            getLogger().info("Successfully registered events");
            setupCommandsPermissions();
            getLogger().info("Plugin enabled!");
            if (getConfig().getBoolean("update-checking")) {
                new UpdateChecker(this, 57500, "titlwelcomemsg.updatechecking").fetch();
            }
        } else {
            // vault not found
            getLogger().severe("Vault cannot be found, disabling...");
            getServer().getPluginManager().disablePlugin(this);
        }
    }
    @Override
    public void onDisable() {
        getLogger().info("Plugin disabled!");
    }

    private void instanceClasses() {
        api = new TitleAPI();
        sender = new TablistSender();
    }

    /**
     * Builds a new User on every call with nothing cached; the tab task calls this on each run.
     */
    public User getUser(Player player) {
        return new User(this, player);
    }

    private void registerConfig() {
        // Only the file's existence is checked here. saveDefaultConfig copies the bundled
        // config.yml only when it is absent, and getConfig loads whichever file is there.
        File file = new File(getDataFolder(), File.separator + "config.yml");
        if (!file.exists()) {
            getLogger().info("Copying default configuration from jar...");
            this.saveDefaultConfig();
            getLogger().info("Successfully copied default configuration from jar.");
        } else {
            getLogger().info("Configuration found, loading it... Success");
        }
    }

    private boolean setupChat() {
        RegisteredServiceProvider<Chat> provider = getServer().getServicesManager().getRegistration(Chat.class);
        // False when no chat provider is registered with Bukkit's services manager or the
        // registration's provider is null; onEnable then disables the plugin.
        if (provider == null) {
            return false;
        }
        chat = provider.getProvider();

        return chat != null;
    }

    public void sendAnimatedTablist(final Player p) {
        // Each call schedules one more repeating task, with frame counters of its own.
        sender.sendTablist(p);
    }

    public Chat getChat() {
        return chat;
    }

    /**
     * The checks run independently in this order, so if the version string contains more than one
     * of these numbers, the last matching block wins. With no match, both fields keep their
     * previous value, which is null on first enable.
     */
    private void versionInitializer() {
        String version = getServer().getVersion();

        // Pick the title/tablist implementation matching the server version
        if (version.contains("1.8")) {
            title = new TitleMessage1_8();
            tablist = new Tablist1_8();
            getLogger().info("Found valid version 1.8");
        }

        if (version.contains("1.9")) {
            title = new TitleMessage1_9();
            tablist = new Tablist1_9();
            getLogger().info("Found valid version 1.9");
        }

        if (version.contains("1.10")) {
            title = new TitleMessage1_10();
            tablist = new Tablist1_10();
            getLogger().info("Found valid version 1.10");
        }

        if (version.contains("1.11")) {
            title = new TitleMessage1_11();
            tablist = new Tablist1_11();
            getLogger().info("Found valid version 1.11");
        }

        if (version.contains("1.12")) {
            title = new TitleMessage1_12();
            tablist = new Tablist1_12();
            getLogger().info("Found valid version 1.12");
        }

        if (version.contains("1.13")) {
            title = new TitleMessage1_13();
            tablist = new Tablist1_13();
            getLogger().info("Found valid version 1.13");
        }
    }

    private void setupCommandsPermissions() {
        getLogger().info("Loading commands and permissions...");
        getCommand("titlereload").setExecutor(new ReloadCommand(this));
        getCommand("titlesend").setExecutor(new TitleSendCommand(this));
        getLogger().info("Successfully loaded commands");
        setPermissionMessages();
        getLogger().info("Successfully loaded permissions");
    }

    /**
     * noperm-message is read and colour-translated once, when this runs during enable.
     */
    private void setPermissionMessages() {
        setPermissionMessage("titlereload", color(getConfig().getString("noperm-message")));
        setPermissionMessage("titlesend", color(getConfig().getString("noperm-message")));
    }

    private Command setPermissionMessage(String command, String message) {
        return getCommand(command).setPermissionMessage(message);
    }
}
