<?php
// Stand-in for the app's PHP backend (Constants.BASE_URL), which can't be had here: a router for PHP's
// built-in server, `php -S 127.0.0.1:8081 stubs/backend.php`. Users (by IMEI) and delivery statuses come
// from seed.json; the manifests and cartons it makes, and the uploaded invoice images, live in
// $STUB_DATA (default: the system's temp folder), outside the checkout.
$seed = json_decode(file_get_contents(__DIR__ . '/seed.json'), true);
$dir = getenv('STUB_DATA') ?: sys_get_temp_dir() . '/stcargo-stub';
@mkdir("$dir/images", 0777, true);
$file = "$dir/state.json";
$state = is_file($file) ? json_decode(file_get_contents($file), true) : ['manifests' => [], 'cartons' => []];
$in = json_decode(file_get_contents('php://input'), true) ?: [];
$path = preg_replace('#^/delivery_app_php/index\.php/#', '', parse_url($_SERVER['REQUEST_URI'], PHP_URL_PATH));
$out = ['code' => '404', 'data' => null];

switch ($path) {
    case 'login':
        foreach ($seed['users'] as $user) {
            if ($user['r_user_imei_no'] === ($in['imei_no'] ?? null)) $out = ['code' => '200', 'data' => $user];
        }
        break;
    case 'create_manifest':
        if (in_array($in['scan_by'] ?? null, array_column($seed['users'], 'user_id'), true)) {
            $no = sprintf('DLY%06d', count($state['manifests']) + 1);
            $state['manifests'][$no] = $in;
            $out = ['code' => '200', 'data' => $no];
        }
        break;
    case 'upload_carton':
        if (isset($state['manifests'][$in['ptp_mf_no'] ?? ''])) {
            $state['cartons'][] = $in;
            $out = ['code' => '200', 'data' => 'Carton ' . $in['barcode_no'] . ' saved'];
        }
        break;
    case 'upload_scan_images':
        $name = basename($_POST['invoice_no'] ?? '');
        if ($name !== '' && isset($_FILES['file'])
                && move_uploaded_file($_FILES['file']['tmp_name'], "$dir/images/$name.jpg")) {
            $out = ['code' => '200', 'data' => "$name.jpg"];
        }
        break;
    case 'delivery_status':
        $out = ['code' => '200', 'data' => $seed['statuses']];
}
file_put_contents($file, json_encode($state));
header('Content-Type: application/json');
echo json_encode($out);
