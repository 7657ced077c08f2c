// Stand-in for Bukkit's Server, plugin manager, scheduler and console.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.*;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new HashMap<>();
	private final List<Future<?>> tasks = new ArrayList<>();
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.getServer();
		File folder = new File("plugins");
		folder.mkdir();
		for(File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }), folder);
		}
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = console.readLine()) != null && !line.equals("stop");) {
			try {
				System.out.println(server.dispatch(line));
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		for(JavaPlugin plugin : server.plugins) plugin.onDisable();
		System.exit(0);
	}

	public void load(ClassLoader loader, File folder) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(new File(folder, (String) yml.get("name")));
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put((String) name, new Command());
		plugins.add(plugin);
		plugin.onEnable();
	}

	public String dispatch(String line) throws Exception {
		String[] words = line.trim().split(" +");
		// Bukkit has no login console command; here it fires a PlayerLoginEvent at each handler
		// taking it, in HashMap order with no priorities, and returns the outcome as text.
		if(words[0].equals("login")) {
			PlayerLoginEvent event = new PlayerLoginEvent(() -> words[1]);
			for(Method method : handlers.keySet()) {
				if(method.getParameterTypes()[0].isInstance(event)) method.invoke(handlers.get(method), event);
			}
			return words[1] + (event.getResult() == PlayerLoginEvent.Result.ALLOWED ? " logged in" : " refused, " + event.getResult() + ": " + event.getKickMessage());
		}
		Command command = commands.get(words[0]);
		if(command == null) return "Unknown command: " + line;
		command.execute(new ConsoleCommandSender() {}, words[0], Arrays.copyOfRange(words, 1, words.length));
		return "";
	}

	public Server getPluginManager() { return this; }
	public Server getScheduler() { return this; }
	public Command getPluginCommand(String name) { return commands.get(name); }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
		}
	}

	public int scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		// Unlike Bukkit's tick clock, each tick is a fixed 50 ms here, and the id is the task's
		// 1-based place in this list.
		tasks.add(scheduler.schedule(task, ticks * 50, TimeUnit.MILLISECONDS));
		return tasks.size();
	}

	public void cancelTask(int id) {
		if(id > 0 && id <= tasks.size()) tasks.get(id - 1).cancel(false);
	}
}
