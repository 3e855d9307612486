package co.talnenex.cake.video

typealias PlacementOrigin = co.talnenex.cake.reward.PlacementOrigin
