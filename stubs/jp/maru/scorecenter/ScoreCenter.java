// Stand-in for the score service's ScoreCenter: only the type of MultiSceneActivity.scc; nothing calls it.
package jp.maru.scorecenter;

public class ScoreCenter {
}
