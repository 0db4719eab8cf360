package rewardedvideo;

/** Stand-in for the rewarded-video ad network: loads if it can fill, plays at once. */
public class RewardedVideo {

	public static boolean fill = true;

	private boolean loaded;

	public void load() {
		loaded = fill;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show(Runnable onDone) {
		if (loaded) {
			loaded = false;
			onDone.run();
		}
	}
}
