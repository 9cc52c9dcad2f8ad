/*
 * The stand-in server, the start: stands in for a Spigot server (CraftServer with its plugin
 * manager, services, scheduler and console) so that the plugin runs here; README.md says
 * how. Players are names, and what they are sent prints as "[NAME] ...".
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, CommandSender {

    /** Every line printed: logs, and what the console and the players are sent. */
    public final List<String> out = new ArrayList<>();
    public final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    public final StandInScoreboard scoreboard = new StandInScoreboard();
    public JavaPlugin plugin;

    private final File folder;
    private final String version;
    private final List<String> plugins;
    private final List<StandInPlayer> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<long[]> taskTimes = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    public StandInServer(File folder, String... args) {
        this.folder = folder;
        version = args[0];
        plugins = Arrays.asList(args).subList(1, args.length);
        if (plugins.contains("Vault")) {
            services.put(Chat.class, new RegisteredServiceProvider<>(new PermissionsChat(new File(folder, "permissions.yml"))));
        }
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("server"), args);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                server.run(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        server.disablePlugin(server.plugin);
    }

    /**
     * Loads plugin.yml from the classpath, creates the main class, registers its commands and
     * enables it.
     */
    public void start() throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            command.setPermission((String) entry.getValue().get("permission"));
            commands.put(entry.getKey(), command);
        }
        plugin.setEnabled(true);
    }

    /**
     * Runs one console line.
     */
    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            String craftPlayer = "org.bukkit.craftbukkit.v" + version.replace('.', '_') + (version.equals("1.8") ? "_R3" : "_R1") + ".entity.CraftPlayer";
            StandInPlayer player = (StandInPlayer) Class.forName(craftPlayer).getConstructor(String.class).newInstance(words[1]);
            players.add(player);
            callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            // No quit event is called, unlike on a real server, so listeners never learn of it.
            players.removeIf(player -> player.getName().equals(words[1]));
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                tick();
            }
        } else if (line.equals("list")) {
            for (StandInPlayer player : players) {
                print(scoreboard.show(player.getName()));
            }
        } else if (words[0].endsWith(":")) {
            String name = words[0].substring(0, words[0].length() - 1);
            for (StandInPlayer player : players) {
                if (player.getName().equals(name)) {
                    dispatchCommand(player, line.substring(words[0].length()).trim());
                }
            }
        } else if (!line.trim().isEmpty()) {
            dispatchCommand(this, line.trim());
        }
    }

    public void print(String line) {
        out.add(line);
        System.out.println(line);
    }

    private void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : new ArrayList<>(listeners)) {
            for (Method method : listener.getClass().getMethods()) {
                // Only public methods are called here, in no set order, but Bukkit also calls
                // non-public handlers declared in the listener class.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    private void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] times = taskTimes.get(i);
            if (times[0] <= currentTick) {
                times[0] += times[1];
                tasks.get(i).run();
            }
        }
    }

    @Override
    public String getVersion() {
        return "git-Spigot (MC: " + version + ")";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Gives the live list itself, but Bukkit gives an unmodifiable view.
        return players;
    }

    @Override
    public int getMaxPlayers() {
        // Always 20 here, but a real server reads max-players from server.properties.
        return 20;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return () -> scoreboard;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        // Looks up the exact key, but Bukkit lowercases the name first.
        return commands.get(name);
    }

    @Override
    public int broadcast(String message, String permission) {
        int count = 1;
        sendMessage(message);
        for (StandInPlayer player : players) {
            if (player.hasPermission(permission)) {
                player.sendMessage(message);
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean isPluginEnabled(String name) {
        // True only for names given after the version on the command line, such as Vault; the
        // running plugin counts only if it is named there too.
        return plugins.contains(name);
    }

    /**
     * Disabling runs onDisable and stops the plugin's tasks and listeners.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        tasks.clear();
        taskTimes.clear();
        listeners.clear();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    /**
     * A task with no delay first runs on the next tick.
     */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        taskTimes.add(new long[] {currentTick + Math.max(delay, 1), Math.max(period, 1)});
        tasks.add(task);
        return tasks.size();
    }

    @Override
    public void cancelTask(int taskId) {
        // An unknown id throws IndexOutOfBoundsException here, but Bukkit ignores it.
        taskTimes.get(taskId - 1)[0] = Long.MAX_VALUE;
    }

    @Override
    public void sendMessage(String message) {
        print(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
