/* Stand-in for the game-engine runtime's proxy type: what the app hands to the engine. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
