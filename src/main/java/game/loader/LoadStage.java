/*
 * Names the loading stages that are passed with every stage success, error and progress report.
 */
package game.loader;

public enum LoadStage {
    GetMGInfo,
    LoadCore,
    LoadPackage,
    LoadPlugin
}
