package layaair.game.IMarket;

/** Stand-in for the game-engine runtime's proxy type: what the app hands to the engine. */
public interface IPluginRuntimeProxy {
}
