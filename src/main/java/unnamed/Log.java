package unnamed;

/**
 * Prints messages prefixed with the name of the class that logs them.
 */
public final class Log {
	private final String name;
	
	private Log(String name) {
		this.name = name;
	}
	
	public static Log getLog(Class logClass) {
		return new Log(logClass.getName());
	}
	
	public final void info(String message) {
		System.out.println(this.name + ": " + message);
	}
}
