// Stand-in for the LayaAir engine's runtime proxy interface: not the real library.
// The stand-in engine calls none of its members, so it is empty.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
